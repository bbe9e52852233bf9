// Stand-in written for this project for the GalleryFinal photo picker library
// (cn.finalteam.galleryfinal), with only the members the app calls. The system pickers used here
// have no list of ours to scroll, so pause() and resume() are never called.
package cn.finalteam.galleryfinal;

import android.app.Activity;

public abstract class PauseOnScrollListener {
    private Activity mActivity;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
    }

    public Activity getActivity() {
        return mActivity;
    }

    public abstract void resume();

    public abstract void pause();
}
