/*
 * Opens the section page whose text is read from kabar_siyarat.html.
 */
package com.gallenex.mayyith.niskaram;

public class KabarSiyarat extends SectionPage
{
    @Override
    String assetName()
    {
        return "kabar_siyarat.html";
    }
}
