// Stand-in for DanmakuFlameMaster's DanmakuView: the app only places it in a layout, so it is a plain,
// empty View.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DanmakuView extends View {
    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
