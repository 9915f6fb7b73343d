// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KSAdVideoPlayConfigImpl, the play settings of a feed ad's video view.
package com.kwad.components.core.internal.api;

public class KSAdVideoPlayConfigImpl {
    private boolean videoSoundEnable = true;

    public void setVideoSoundEnable(boolean enable) {
        this.videoSoundEnable = enable;
    }
}
