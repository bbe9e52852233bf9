// Stand-in written for this project for the GalleryFinal photo picker library
// (cn.finalteam.galleryfinal), with only the members the app calls. Only the context and the
// cache folder are used by the picker here.
package cn.finalteam.galleryfinal;

import android.content.Context;

import java.io.File;

public class CoreConfig {
    Context mContext;
    File mEditPhotoCacheFolder;

    public static class Builder {
        private Context mContext;
        private File mEditPhotoCacheFolder;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            mContext = context;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        /** Folder that receives every chosen or taken picture. */
        public Builder setEditPhotoCacheFolder(File folder) {
            mEditPhotoCacheFolder = folder;
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        public CoreConfig build() {
            CoreConfig config = new CoreConfig();
            config.mContext = mContext;
            config.mEditPhotoCacheFolder = mEditPhotoCacheFolder;
            return config;
        }
    }
}
