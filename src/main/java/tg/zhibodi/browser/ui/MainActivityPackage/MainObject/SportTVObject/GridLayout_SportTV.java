package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.open.tv_widget.launcher.x;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.KeyNavigationListener;
import com.open.tv_widget3.layout.PagerLayoutHelper;
import com.open.tv_widget3.compoment.SmoothHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import tg.zhibodi.browser.R;
import tg.zhibodi.browser.model.VideoItem;
import tg.zhibodi.browser.model.VideoListInfo;
import tg.zhibodi.browser.ui.MainActivityPackage.GridItemView;
import tg.zhibodi.browser.utils.BrowserUtils;

/**
 * Horizontal scroll view that inflates tvcomponent_layout4 into itself and, once Initialized runs,
 * binds a GridItemView over mMainObject.
 */
public class GridLayout_SportTV extends SmoothHorizontalScrollView {

    Context mContext = null;
    private PagerLayoutHelper mLayout = null;
    GridItemView mAdapter = null;
    private SmoothHorizontalScrollView mMainScrollFrame = null;
    private int mWidth1 = 0;
    private int mHeight1 = 0;
    public SportTVObject mMainObject = null;
    ArrayList<View> mFocusView = null;

    public GridLayout_SportTV(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        mContext = context;

        // Attaching to this view lets CreateView find R.id.mainGroup with this view's
        // findViewById.
        LayoutInflater.from(mContext).inflate(R.layout.tvcomponent_layout4, this, true);
    }

    public GridLayout_SportTV(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public GridLayout_SportTV(Context context)
    {
        this(context, null);
    }

    public SportTVObject getmMainObject() {
        return mMainObject;
    }

    public void setmMainObject(SportTVObject mMainObject) {
        this.mMainObject = mMainObject;
    }

    /**
     * Call setmMainObject first, because CreateView hands mMainObject to the GridItemView.
     * pagerlayouthelper must be non-null, since CreateView reads its fields without a check.
     */
    public void Initialized(Context context , PagerLayoutHelper pagerlayouthelper, ArrayList<View> focus){
        mContext = context;
        mLayout = pagerlayouthelper;
        mFocusView = focus;

        if(mLayout!=null){
            mWidth1 = mLayout.toScaledWidth(417);
            mHeight1= mLayout.toScaledHeight(268);

            // Both values are clamped to at least 5 before they are stored.
            mLayout.paddingTop = mLayout.toScaledHeight(7)<5?5:mLayout.toScaledHeight(7);
            mLayout.paddingLeft = mLayout.toScaledWidth(7)<5?5:mLayout.toScaledWidth(7);
        }

        CreateView();
    }

    private void CreateView() {
        mMainScrollFrame=this;

        // The frame height is twice the item height plus mLayout.paddingTop, spanHeight and offsetY. It is stored back
        // into mLayout.height and used as this view's layout height.
        mLayout.height=mHeight1*2+ mLayout.paddingTop+mLayout.spanHeight+mLayout.offsetY;
        FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,mLayout.height);
        params1.setMargins(mLayout.x, mLayout.y, 0, 0);
        this.setLayoutParams(params1);

        final BaseTVPagerViewFrame mainGroup = (BaseTVPagerViewFrame) findViewById(R.id.mainGroup);
        mLayout.pagerFrame = mainGroup;

        mAdapter = new GridItemView(mContext, mMainObject);
        mAdapter.setItemSize(mWidth1, mHeight1);
        mAdapter.bind(mLayout);
        mAdapter.setKeyListener(new KeyNavigationListener() {
            @Override
            public boolean onKeyLeft(Object obj) {
                return false;
            }

            @Override
            public boolean onKeyRight(Object obj) {
                return false;
            }

            @Override
            public boolean onKeyDown(Object obj) {
                // obj is parsed as the item index; a non-numeric value throws
                // NumberFormatException.
                int index = Integer.parseInt(obj.toString());
                View nextItem = mAdapter.getItemView(index);
                // Down is consumed only when a view exists at that index.
                return nextItem != null;
            }

            @Override
            public boolean onKeyUp(Object obj) {
                // The first up key makes every saved view focusable again and drops the list, so
                // this runs at most once per Initialized call.
                if(mFocusView!=null){
                    for(int i=0;i<mFocusView.size();i++){
                        mFocusView.get(i).setFocusable(true);
                    }
                    mFocusView.clear();
                    mFocusView=null;
                }
                return false;
            }

            @Override
            public boolean onKeyOk(Object obj) {
                if (obj != null) {
                    VideoListInfo vl = new VideoListInfo();
                    // obj must be an ItemObject, or the cast throws ClassCastException.
                    ItemObject t = (ItemObject) obj;
                    if (t != null) {
                        x.a(mContext, "main_dianshitai", t.getName(), "1");
                        List<VideoObject> videoObjectList = t.getVideo();
                        // An item with a null or empty video list does nothing on OK.
                        if (videoObjectList != null && videoObjectList.size() > 0) {
                            vl.loadVideoObjects(videoObjectList);
                            // Playback always starts at the first loaded item.
                            vl.setCurrentUrl(((VideoItem) vl.getItems().get(0)).url);
                            vl.setCurrentIndex(0);
                            BrowserUtils.openVideoItem(mContext, "iphone", null, vl, 0);
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * The key listener is detached before release. The view needs Initialized again before it is
     * reused.
     */
    public void Clear(){
        mLayout=null;
        mMainObject=null;
        mFocusView=null;
        if(mAdapter!=null){
            mAdapter.setKeyListener((KeyNavigationListener) null);
            mAdapter.release();
            mAdapter=null;
        }
        mMainScrollFrame=null;
    }
}
