package com.tencent.impl.videorender;

/**
 * The OpenGL root view a VideoRender draws into. No part of the app creates one: rendering goes
 * through the sub-view renders of the media pipeline instead.
 */
public class GLVideoRootView {
}
