/*
 * Full-screen image viewer that takes a list of image paths and a start index from the launching
 * intent and shows one image per ViewPager page. Each page first downloads the file through Glide.
 * It then shows a tall, narrow image in a tiling SubsamplingScaleImageView and any other image in
 * a zoomable PhotoView. A single tap, back press or drag-to-dismiss closes the screen with a fade,
 * and dragging also fades the shared black background. The save button asks for permissions and
 * then runs DownloadImgTask for the current page. mImagePosition and mDownloadingFlagMap are
 * shared between page changes and saving, so that one page is not saved twice at the same time.
 */
package com.velrilia.cyvalio.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.MyFileUtils;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.ImagePager;
import com.velrilia.cyvalio.widget.PullBackLayout;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @Describe 图片详情页
 */
public class ImageDetailsActivity extends BaseMvpActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys: KEY_LIST carries a string ArrayList of image paths, KEY_POS an int index
     * into that list.
     */
    public static final String KEY_LIST = "key_list";
    public static final String KEY_POS = "key_pos";

    @BindView(R.id.view_pager)
    ImagePager mViewPager;
    @BindView(R.id.page_text)
    TextView mPageText;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    private ColorDrawable mBackground;
    private int mImagePosition;
    private List<String> list = new ArrayList<>();
    /**
     * Maps page index to whether a save task for that page is running; initViewPager fills it with
     * false for every index.
     */
    private Map<Integer,Boolean> mDownloadingFlagMap = new HashMap<>();


    @Override
    protected void init() {
        mImagePosition = getIntent().getIntExtra(KEY_POS, 0);
        // The list must be read before initViewPager, because the adapter count and the page
        // counter text both use it.
        list = getIntent().getStringArrayListExtra(KEY_LIST);
        initViewPager();
        initBackground();
        initRemind();
        // Lets Glide use a larger memory cache while full-size images are on screen.
        Glide.get(mContext).setMemoryCategory(MemoryCategory.HIGH);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_details;
    }

    private void initRemind() {
        // The flag stays false until the hint has been shown once. After 300 ms the hint fades in
        // over 800 ms and the flag is saved, so it appears only on the first visit.
        boolean showRemind = SharedPreferencesUtil.getInstance(mContext).getInfo("is_show_image_remind",false);
        if(!showRemind){
            mTvRemind.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvRemind.setVisibility(View.VISIBLE);
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0F, 1F);
                    alphaAnimation.setDuration(800);
                    mTvRemind.setAnimation(alphaAnimation);
                    alphaAnimation.start();
                    SharedPreferencesUtil.getInstance(mContext).saveInfo("is_show_image_remind",true);
                }
            }, 300);
        }
    }

    private void initViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter();
        mViewPager.setAdapter(adapter);
        // The page listener is registered after this call, so the start position is never reported
        // to onPageSelected and the counter text is set by hand below.
        mViewPager.setCurrentItem(mImagePosition);
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setEnabled(false);
        // The counter is 1-based: index 2 of a 5-item list shows "3/5".
        mPageText.setText(mImagePosition + 1 + "/" + list.size());

        // Gives every page a flag, so downloadImg finds an entry for any position the pager can
        // report.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mDownloadingFlagMap.put(i, false);
            }
        }
    }

    private void initBackground() {
        // Opaque black. onPull lowers its alpha, which reveals the screen underneath while an
        // image is dragged away.
        mBackground = new ColorDrawable(0xff000000);
        ((ViewGroup) findViewById(android.R.id.content))
                .getChildAt(0)
                .setBackgroundDrawable(mBackground);
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        requestPermission();
    }

    private void requestPermission(){
        // The rationale callback continues the request at once, without showing an explanation. On
        // grant the current image is saved. On denial an error toast is shown, and if the user
        // chose never to be asked again, the app settings page is opened.
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) ->
                        executor.execute()
                )
                .onGranted(permissions -> {
                    //授予权限成功的操作
                    downloadImg();
                })
                .onDenied(permissions -> {
                    //授予权限失败的操作
                    showErrorToast("保存失败，SD卡写入权限被拒绝");
                    // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
                    if (AndPermission.hasAlwaysDeniedPermission(ImageDetailsActivity.this, permissions)) {
                        // 打开权限设置页
                        AndPermission.permissionSetting(ImageDetailsActivity.this).execute();
                        return;
                    }
                })
                .start();

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int currentPage) {
        // Recorded so that a later save targets the page being viewed.
        mImagePosition = currentPage;
        mPageText.setText(currentPage + 1 + "/" + list.size());
    }

    class ViewPagerAdapter extends PagerAdapter {

        @SuppressLint("CheckResult")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            String imagePath = MyUtil.getHttpUrl(list.get(position));
            // Inflated without a parent; it is attached to the container only at the end of this
            // method.
            View view = LayoutInflater.from(ImageDetailsActivity.this).inflate(R.layout.row_image_details, null);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            PullBackLayout pullBackLayout = (PullBackLayout) view.findViewById(R.id.pull_back_layout);
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
            final SubsamplingScaleImageView scaleImageView = (SubsamplingScaleImageView) view.findViewById(R.id.iv_pic);

            //单击退出图片
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            // Fetches the original file into Glide's disk cache first, so the page can decide how
            // to display it from the real pixel size.
            Glide.with((Context) mContext).load(imagePath)
                    .downloadOnly(new SimpleTarget<File>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            progressBar.setVisibility(View.GONE);
                            scaleImageView.setVisibility(View.GONE);
                            GlideHelper.loadImage(mContext,"",R.mipmap.loading_logo,photoView);
                        }

                        @Override
                        public void onResourceReady(File resource, Transition<? super File> transition) {
                            // A file that cannot be decoded as a bitmap gets the placeholder logo
                            // instead of an image.
                            if (resource == null || !resource.exists() || resource.getAbsolutePath() == null || BitmapFactory.decodeFile(resource.getAbsolutePath()) == null) {
                                progressBar.setVisibility(View.GONE);
                                GlideHelper.loadImage(mContext,"",R.mipmap.loading_logo,photoView);
                                return;
                            }
                            // Each dimension comes from a full decode of the file, so the whole
                            // bitmap is decoded once for the check above and once for each of
                            // these two lines.
                            int sWidth = BitmapFactory.decodeFile(resource.getAbsolutePath()).getWidth();
                            int sHeight = BitmapFactory.decodeFile(resource.getAbsolutePath()).getHeight();

                            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                            int width = wm.getDefaultDisplay().getWidth();
                            int height = wm.getDefaultDisplay().getHeight();


                            //长图(高度不小于屏幕高度且至少为宽度的3倍)，显示拉取大图
                            if (sHeight >= height && sHeight / sWidth >= 3) {
                                progressBar.setVisibility(View.GONE);
                                // The tiling view has no photo-tap listener, so
                                // single-tap-to-close is rebuilt with a GestureDetector fed from
                                // the touch listener.
                                final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {
                                    @Override
                                    public boolean onSingleTapConfirmed(MotionEvent e) {
                                        finish();
                                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                        return super.onSingleTapConfirmed(e);
                                    }
                                });
                                scaleImageView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return gestureDetector.onTouchEvent(event);
                                    }
                                });
                                scaleImageView.setMaxScale(15);
                                scaleImageView.setZoomEnabled(true);
                                scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
                                photoView.setVisibility(View.GONE);
                                // This second call replaces the custom minimum scale type set just
                                // above, so center-crop is the one in effect.
                                scaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                                // Starts at scale 1 with the view anchored at the image's top-left
                                // point and orientation 0.
                                scaleImageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1F, new PointF(0, 0), 0));
                            } else {
                                // For an ordinary image the tiling view is hidden, and the same
                                // URL is loaded again through Glide into the PhotoView.
                                scaleImageView.setVisibility(View.GONE);
                                //加载图片
                                try {
                                    RequestOptions options = new RequestOptions()
                                            .placeholder(R.mipmap.loading_logo)
                                            .error(R.mipmap.loading_logo)
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

                                    Glide.with((Context) mContext).load(imagePath).apply(options).listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            progressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide still apply the error or
                                            // the loaded image to the PhotoView; the listener only
                                            // hides the spinner.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            progressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(photoView);
                                } catch (IllegalArgumentException | OutOfMemoryError e) {
                                    // A bad request or running out of memory during the load falls
                                    // back to the placeholder logo.
                                    progressBar.setVisibility(View.GONE);
                                    GlideHelper.loadImage(mContext,"",R.mipmap.loading_logo,photoView);
                                }
                            }
                        }
                    });

            //拖拽关闭图片
            pullBackLayout.setCallback(new PullBackLayout.Callback() {
                @Override
                public void onPullStart() {
                }

                @Override
                public void onPull(float progress) {
                    LogUtil.i("progress", progress + "");
                    // The drag is scaled by 3 and capped at 1. A progress of 0.2 gives 0.6 and
                    // alpha 102; a progress of 0.4 or more gives alpha 0. abs makes a drag in
                    // either direction fade the background.
                    progress = Math.min(1f, Math.abs(progress) * 3);
                    mBackground.setAlpha((int) ((1f - progress) * 255));
                }

                @Override
                public void onPullCancel() {
                }

                @Override
                public void onPullComplete() {
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });

            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Pages are rebuilt on return, which restarts the Glide download for that position.
            container.removeView(view);
        }
    }

    private void downloadImg(){
        String imgUrl = list.get(mImagePosition);
        imgUrl = MyUtil.getHttpUrl(imgUrl);
        // A tap while this page is already being saved is ignored.
        Boolean isDownlading = mDownloadingFlagMap.get(mImagePosition);
        if(!isDownlading){
            mDownloadingFlagMap.put(mImagePosition, true);
            // The position is passed to the task, so it clears the right flag even if the user
            // pages away during the download.
            new DownloadImgTask(mImagePosition).execute(imgUrl);
        }
    }

    @Override
    public void onBackPressed() {
        // Back uses the same fade as every other way of closing the screen.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    class DownloadImgTask extends AsyncTask<String, Integer, Void> {
        /**
         * Page whose in-progress flag is cleared when the task finishes.
         */
        private int mPosition;
        /**
         * Set once the file is copied into the gallery folder.
         */
        private boolean mSaved;

        public DownloadImgTask(int position){
            mPosition = position;
        }

        @Override
        protected Void doInBackground(String... params) {
            String imgUrl = params[0];
            try {
                // future.get blocks this background thread until Glide has the full-size file. Any
                // exception from the download, copy or broadcast skips the line that sets mSaved.
                FutureTarget<File> future = Glide.with(ImageDetailsActivity.this)
                        .load(imgUrl)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

                File file = future.get();
                String filePath = file.getAbsolutePath();

                //拷贝文件到相册
                String galleryPath= Environment.getExternalStorageDirectory()
                        + File.separator + Environment.DIRECTORY_DCIM
                        +File.separator+"Camera"+File.separator;

                // 以当前时间毫秒数作为文件名
                String destFileName = System.currentTimeMillis()+ MyFileUtils.getImageFileExt(filePath);
                File destFile = new File(galleryPath, destFileName);

                MyFileUtils.copy(file, destFile);

                // 更新图库
                ImageDetailsActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath()))));
                mSaved = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the UI thread after the background work and re-allows saving this page,
            // whether or not the copy succeeded.
            ImageDetailsActivity.this.mDownloadingFlagMap.put(mPosition, false);
            if (mSaved) {
                showSuccessToast("保存成功，请到相册中查看");
            } else {
                showErrorToast("保存失败");
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }

}
