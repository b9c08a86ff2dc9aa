/*
 * A section page showing kulippikkal.html; SectionPagesTest overrides its asset name to reach the
 * error path.
 */
package com.gallenex.mayyith.niskaram;

public class Kulippikkal extends SectionPage
{
    @Override
    String assetName()
    {
        return "kulippikkal.html";
    }
}
