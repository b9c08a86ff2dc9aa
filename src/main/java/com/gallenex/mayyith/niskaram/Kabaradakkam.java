/*
 * A section page showing the kabaradakkam.html asset through SectionPage.
 */
package com.gallenex.mayyith.niskaram;

public class Kabaradakkam extends SectionPage
{
    @Override
    String assetName()
    {
        return "kabaradakkam.html";
    }
}
