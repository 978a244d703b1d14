package com.tencent.now.app.room.bizplugin.anchorinfoplugin.landscape;

import com.tencent.now.app.room.bizplugin.anchorinfoplugin.AnchorInfoPlugin;

/**
 * The anchor info bar of the landscape layout; it works as the portrait one.
 */
public class LandscapeAnchorInfoPlugin extends AnchorInfoPlugin
{
}
