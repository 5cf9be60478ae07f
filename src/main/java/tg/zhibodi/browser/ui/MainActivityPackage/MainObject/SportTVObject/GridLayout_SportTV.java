package tg.zhibodi.browser.ui.MainActivityPackage.MainObject.SportTVObject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.open.tv_widget.launcher.x;
import com.open.tv_widget3.baseinterface.BaseTVPagerViewFrame;
import com.open.tv_widget3.baseinterface.h;
import com.open.tv_widget3.layout.c_2;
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
    private c_2 mLayout = null;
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
    public void Initialized(Context context , c_2 pagerlayouthelper, ArrayList<View> focus){
        mContext = context;
        mLayout = pagerlayouthelper;
        mFocusView = focus;

        if(mLayout!=null){
            mWidth1 = mLayout.a(417);
            mHeight1= mLayout.b(268);

            // Both values are clamped to at least 5 before they are stored.
            mLayout.h = mLayout.b(7)<5?5:mLayout.b(7);
            mLayout.g = mLayout.a(7)<5?5:mLayout.a(7);
        }

        CreateView();
    }

    private void CreateView() {
        mMainScrollFrame=this;

        // The frame height is twice the item height plus mLayout.h, n and l. It is stored back
        // into mLayout.f and used as this view's layout height.
        mLayout.f=mHeight1*2+ mLayout.h+mLayout.n+mLayout.l;
        FrameLayout.LayoutParams params1=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,mLayout.f);
        params1.setMargins(mLayout.c, mLayout.d, 0, 0);
        this.setLayoutParams(params1);

        final BaseTVPagerViewFrame mainGroup = (BaseTVPagerViewFrame) findViewById(R.id.mainGroup);
        mLayout.b = mainGroup;

        mAdapter = new GridItemView(mContext, mMainObject);
        mAdapter.setItemSize(mWidth1, mHeight1);
        mAdapter.bind(mLayout);
        mAdapter.setKeyListener(new h() {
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
            mAdapter.setKeyListener((h) null);
            mAdapter.release();
            mAdapter=null;
        }
        mMainScrollFrame=null;
    }
}
