// Stand-in for ExoPlayer, which no registry here serves: only what InspectionAreaReport uses.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
