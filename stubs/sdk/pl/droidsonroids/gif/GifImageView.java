// Stand-in for android-gif-drawable's GifImageView (its native decoder can't load in this host): an
// ImageView that shows the image resource it is given, as Android decodes it.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
