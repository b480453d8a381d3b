/*
 * Shows the announcement screen inside a launched activity. onCreate inflates a landscape or
 * portrait layout, chosen from the orientation read at construction, and sizes it with fixed pixel
 * margins. It then binds the announcements list to a ListView adapter and either fetches
 * announcements or posts a task to show the first one. setAnnouncements refills the list in place,
 * shows the first item's title and link-marked text, and downloads or loads its picture, which
 * loadContentImage rounds to the image view's size. Backgrounds are decoded on worker threads, and
 * onDestroy recycles their bitmaps and releases most view references.
 */
package com.valdevel.sdk.suspendbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaren.common.compatible.Ut;
import com.welvaren.common.compatible.tool.file.FileUtils;
import com.valdevel.sdk.ValdeVelSDK;
import com.valdevel.sdk.activity.ActivityLauncher;
import com.valdevel.sdk.device.DeviceInfo;
import com.valdevel.sdk.ui.ResourceUtil;
import com.valdevel.xutils.HttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 悬浮窗公告界面
 */
public class AnnouncementView extends ActivityLauncher {

	/**
	 * Root inflated from float_announcement in onCreate; inflateLayout looks up the container in
	 * it, so it must be set first.
	 */
	private View rootLayout;

	/**
	 * 竖屏或者横屏布局layout
	 */
	private LinearLayout announcementLayout;

	/**
	 * 横屏布局 header
	 */
	private View titleView;

	/**
	 * 容器layout
	 */
	private RelativeLayout containerLayout;

	/**
	 * Found in either orientation's layout; its adapter is given the announcements list object, so
	 * setAnnouncements refreshes it with notifyDataSetChanged.
	 */
	ListView listView;
	
	/*悬浮窗布局文件*/
	private View announcementView;
	
	private LinearLayout contentLayout;
	
	/*关闭按钮*/
	private ImageButton closeButton;
	
	/*复制按钮*/
	private ImageButton copyButton;
	
	/*拷贝文本*/
	String copyText;
	
	//超链接内容
	ArrayList linkUrls = new ArrayList();
	
	//超链接位置
	private ArrayList linkRanges = new ArrayList();
	
	private ImageView titleBgImage, contentImage, noAnnouncementImage;

	private RelativeLayout contentImageLayout;

	private TextView titleText, contentText;

	/**
	 * 屏幕方向
	 * */
	int orientation=ValdeVelSDK.getInstance().getActivity().getResources().getConfiguration().orientation;
	
	Context context;
	
	/**
	 * Non-null from construction until onDestroy; setAnnouncements clears and refills this same
	 * object rather than replacing it.
	 */
	List announcements;

	/**
	 * A null or empty argument is replaced by a new empty list, and an empty list makes onCreate
	 * fetch announcements instead of showing the first one. The orientation field is read once
	 * when the object is built, so the layout choice does not follow later rotations.
	 */
	public AnnouncementView(Activity activity, List announcements) {
		super(activity);
		ResourceUtil.init(activity);
		this.context=activity;
		if (announcements != null && announcements.size() > 0) {
			this.announcements = announcements;
		} else {
			this.announcements = new ArrayList();
		}
	}

	
	/*
	 * 清理资源
	 */
	 private void recycleBackground(View view) {  
	        // A null view returns early; that covers the title view or title background the other
	        // orientation's layout does not have. The background is detached before its bitmap is
	        // recycled so the view no longer draws a recycled bitmap, and a null background also
	        // returns early.
	        if (view == null) {  
	            return;  
	        }  
	  
	        // 取出背景  
	        BitmapDrawable bitmapDrawable = (BitmapDrawable) view.getBackground();  
	        // 清除背景，不然会报错  
	        view.setBackgroundResource(0);  
	        if(bitmapDrawable == null)  
	            return;  
	          
	        if (bitmapDrawable != null && !bitmapDrawable.getBitmap().isRecycled()) {  
	            // 回收  
	            bitmapDrawable.getBitmap().recycle();  
	        }  
	        // Only requests a collection; the runtime may ignore it.
	        System.gc();  
	    }


	/**
	 * Each call starts its own thread running BackgroundDecodeTask with this view, the drawable id
	 * and the target view, so inflateLayout starts seven such threads in landscape and five in
	 * portrait.
	 */
	private void applyBackgroundAsync(View view, int resId) {
	        new Thread(new BackgroundDecodeTask(this, resId, view)).start();
	 }
	 
	/**
	 * Margins are raw pixels in the order left, top, right, bottom, for example 50/250/80/250 in
	 * portrait, and are not scaled by density. The cast requires the layout's parent to be a
	 * RelativeLayout.
	 */
	private void applyMargins(LinearLayout contentLayout) {
		Log.d("width", "width:"+DeviceInfo.getInstance(ValdeVelSDK.getInstance().getActivity()).screenWidth+"height:"+DeviceInfo.getInstance(ValdeVelSDK.getInstance().getActivity()).screenHeight);
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
		if(orientation==Configuration.ORIENTATION_PORTRAIT){
			layoutParam.setMargins( 50, 250,80, 250);
		}else{
			layoutParam.setMargins( 70, 50,80, 50);
		}
		contentLayout.setLayoutParams(layoutParam);
	}

	/**
	 * The title is wrapped in 【】 brackets, and copyText is replaced with the item's copy content
	 * each time an item is shown.
	 */
	void showAnnouncement(AnnouncementItem ann) {

		titleText.setText("【" + ann.getTitle() + "】");

		copyText=ann.getCopyContent();
		
		
		//设置文本内容
			showContent(ann);

	}

	/**
	 * A file already present at the path from buildLocalPath is shown at once and OldFileCleaner
	 * starts on a new thread. Otherwise the file is downloaded to that path, and DownloadCallback
	 * receives both the path and the URL. Two URLs ending in the same file name map to the same
	 * local file.
	 */
	void downloadImage( String url) {


		HttpUtils downloader = new HttpUtils();
		
		String path=buildLocalPath(url);

		if (new File(path).exists()) {
				loadContentImage(url);
				new Thread(new OldFileCleaner(this)).start();
		} else {
			downloader.download(url, path,true,new DownloadCallback(this,path,url));
		}
	}




	/**
	 * Only the item at index 0 is displayed. Its picture is downloaded when non-empty; otherwise
	 * loadContentImage("") hides the image area. An empty list clears the data without notifying
	 * the adapter.
	 */
	void setAnnouncements(List list) {
		
		/*首先清空原有的数据，然后把list数据拷贝到新的list中*/
		announcements.clear();
		
		for (int i = 0; i < list.size(); i++) {
			announcements.add(list.get(i));
			if (i == 0) {

				showAnnouncement((AnnouncementItem) list.get(i));

				String uri = ((AnnouncementItem) list.get(i)).getPicture();

				if (!uri.equals("")) {
					downloadImage(uri);
				} else {
					loadContentImage("");
				}

			}
		}
		
		if(announcements.size()>0){
			((AnnouncementAdapter) listView.getAdapter()).notifyDataSetChanged();
		}
		
	}
	
	/*
	 * 根据URL生成文件路径
	 */
	private String buildLocalPath(String url) {
		
		// The name is the text after the last slash, so a/b/pic.png gives pic.png and a path
		// ending in /Announcement/pic.png under external storage. A URL with no slash uses the
		// whole string, since lastIndexOf returns -1. The result is passed through
		// Ut.transformPathToLegal before it is returned.
		String fileName=url.substring(url.lastIndexOf("/")+1, url.length());
		
		String localPath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/Announcement/"+fileName;
		
		return Ut.transformPathToLegal(context, localPath);
	}
	
	private void showContent(AnnouncementItem ann) {
		
		
		// The spanned text is built once per item and cached in spannedContent, so showing the
		// item again skips parsing. If the markup is malformed, buildLinkedContent returns null
		// and the text view keeps its previous contents.
		SpannableStringBuilder content=ann.getSpannedContent();
		
		if(content==null){
			
		content=buildLinkedContent(ann);
		
		if(content==null){
			Log.d("content link rule error", "内容超链接配置格式错误");
			return;
		}
		
		ann.spannedContent = content;
		
		};
		
		ann.spannedContent = content;
		
			// LinkMovementMethod is required for the LinkClickSpan ranges to receive taps.
			contentText.setMovementMethod(LinkMovementMethod.getInstance());
			contentText.setText(content);

	}

	private SpannableStringBuilder  buildLinkedContent(AnnouncementItem ann){
		
		int hashPos,percentPos,atPos;
		String linkUrl,shownText;
		
		
		// Both lists are cleared on each call, so they describe only the content parsed most
		// recently.
		linkUrls.clear();
		linkRanges.clear();

		 String contentTemp=ann.getContent();
		 
		 // The loop ends when no ### remains; content with no markup yields a builder with no
		 // spans.
		 while(contentTemp.lastIndexOf("###")>=0){
			 hashPos=contentTemp.lastIndexOf("###");
			 percentPos=contentTemp.lastIndexOf("%%%");
			 atPos=contentTemp.lastIndexOf("@@@");
			 
			 // Example: in "Go @@@here###u%%% now" atPos is 3, hashPos 10 and percentPos 14.
			 // linkUrl is "u" and shownText is "here", and the text becomes "Go here now". The
			 // recorded range runs from 3 to 10-3=7, which covers "here".
			 if(percentPos>hashPos&&hashPos>atPos&&atPos>=0){
				  linkUrl=contentTemp.substring(hashPos+3, percentPos);
				  shownText=contentTemp.substring(atPos+3, hashPos );
				  int len=contentTemp.length();
				  contentTemp=contentTemp.substring(0, atPos)+shownText+contentTemp.substring(percentPos+3, len);
				  
				  /*linkRang生成相应的超链接位置信息*/
				  hashPos=hashPos-3;
				  
				  /*剔除前面的超链接@**%的影响*/
				  for(int i=0;i<linkRanges.size();i++){
					  // Ranges already recorded belong to links later in the text, so they shift
					  // left by the characters just removed. That is the nine marker characters
					  // plus the URL length, written 6+len+3; for url "u" that is 10.
					  ArrayList tempRange=(ArrayList) linkRanges.get(i);
					  int newStart=(Integer) (tempRange.get(0))-(6+linkUrl.length()+3);
					  int newEnd=(Integer) tempRange.get(1)-(6+linkUrl.length()+3);
					  tempRange.set(0, newStart);
					  tempRange.set(1, newEnd);
				  }
				  
				  linkUrls.add(linkUrl);
				  
				  ArrayList range=new ArrayList();
				  
				  range.add(atPos);
				  
				  range.add(hashPos);
				  
				  linkRanges.add(range);
				
			 }else{
				return null; 
			 }
		 }
		 
		 	SpannableStringBuilder result=new SpannableStringBuilder();
		 	result.append(contentTemp);
			for(int j=0;j<linkRanges.size();j++){
				int linkStart=(Integer) ((ArrayList)(linkRanges.get(j))).get(0);
				int linkEnd=(Integer) ((ArrayList)(linkRanges.get(j))).get(1);
				
				// LinkClickSpan receives index j to identify its URL in linkUrls, and the same
				// range is colored blue.
				result.setSpan(new LinkClickSpan(this,j), linkStart,linkEnd,Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				result.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), linkStart, linkEnd,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			
			
			return result;
			
	}

	
	
	/**
	 * Hides the no-announcement placeholder in every case. An empty or null URL hides the image
	 * area and returns. Otherwise the file at buildLocalPath(url) is decoded and rounded to the
	 * image view's current width and height, with a 15-pixel corner radius and no stroke.
	 */
	void loadContentImage(String url) {

		noAnnouncementImage.setVisibility(View.GONE);

		if (url != null && !url.equals("")) {

			contentImage.setVisibility(View.VISIBLE);

			contentImageLayout.setVisibility(View.VISIBLE);
		} else {
			contentImage.setVisibility(View.GONE);
			contentImageLayout.setVisibility(View.GONE);
			return;
		}
		
		String localPath=buildLocalPath(url);

		FileInputStream fis=null;
		try {
			
			// These sizes come from layout and are 0 before the view is measured. A zero size
			// makes Bitmap.createBitmap throw, and the catch below only prints the trace.
			int bitmapW = contentImage.getWidth();
			int bitmapH = contentImage.getHeight();

			
			//创建一个Options对象
			BitmapFactory.Options opts = new BitmapFactory.Options();

            fis=new FileInputStream(localPath);
          //根据图片流解码图片
            Bitmap bitmap=BitmapFactory.decodeStream(fis);
            
          //按指定宽度、高度生成圆角图片
            Bitmap roundedImage = roundBitmap(bitmap, bitmapW, bitmapH, 15, 0);
            
            
            opts.inSampleSize = 5;
            //根据路径参数，从手机系统中，获取图片
            Bitmap bm=BitmapFactory.decodeFile(localPath, opts);
            
            //设置到视图中
            contentImage.setImageBitmap(roundedImage);
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally whether decoding succeeded or threw.
			FileUtils.closeQuietly(fis);
		}

	}

	/*
	 * 悬浮窗内布局
	 */
	private LinearLayout inflateLayout() {
		
			// Must run after rootLayout is inflated. Views are looked up in the
			// orientation-specific layout, which is added to the announcement_act container.
			// Fields the other layout lacks stay null: titleView in portrait, titleBgImage in
			// landscape. Returns the outer announcement layout, which onCreate passes to
			// applyMargins.
			rootLayout.setOnClickListener(new RootClickListener(this));
		
		containerLayout = (RelativeLayout) rootLayout.findViewById(ResourceUtil
				.getId("announcement_act"));

		if (Configuration.ORIENTATION_LANDSCAPE == orientation) {// 横屏
			announcementView = LayoutInflater.from(getActivity())
					.inflate(
							ResourceUtil.getLayoutId("float_announcement_landscape"),
							null);
			
			containerLayout.addView(announcementView);

				titleView = announcementView.findViewById(ResourceUtil
						.getId("landscape_announcemrnt_title_iv_id"));

				// INVISIBLE keeps the header's space in the layout while hiding it.
				titleView.setVisibility(View.INVISIBLE);
			
			listView = (ListView) announcementView
					.findViewById(ResourceUtil
							.getId("landscape_item_list"));
			
			closeButton=(ImageButton) announcementView.findViewById(ResourceUtil.getId("landscape_ann_close"));
			
			copyButton=(ImageButton) announcementView.findViewById(ResourceUtil.getId("copyBtn"));
			
			titleText = (TextView) announcementView
					.findViewById(ResourceUtil
							.getId("landscape_item_title"));
			contentImage = (ImageView) announcementView
					.findViewById(ResourceUtil
							.getId("landscape_item_content_image"));
			contentText = (TextView) announcementView
					.findViewById(ResourceUtil
							.getId("landscape_item_content"));
			noAnnouncementImage = (ImageView) announcementView
					.findViewById(ResourceUtil
							.getId("landscape_content_image_with_no_announcement"));
			contentLayout = (LinearLayout) announcementView
					.findViewById(ResourceUtil
							.getId("float_announcement_landscape_content_linearlayout_id"));
			contentImageLayout = (RelativeLayout) announcementView
					.findViewById(ResourceUtil
							.getId("content_image_rLayout"));

			announcementLayout = (LinearLayout) announcementView.findViewById(ResourceUtil.getId("landscape_announcement_ll"));
			
			applyBackgroundAsync(closeButton, ResourceUtil.getDrawableId("float_announce_close"));

			applyBackgroundAsync(announcementLayout, ResourceUtil.getDrawableId("float_announce_landscape_bg"));
			
			applyBackgroundAsync(titleView, ResourceUtil.getDrawableId("float_announcement_landscape_title"));

			applyBackgroundAsync(contentLayout,
					ResourceUtil.getDrawableId("float_announcement_landscape_content_bg"));

			applyBackgroundAsync(titleText,
					ResourceUtil.getDrawableId("float_announce_landscape_centent_title_bg"));

			applyBackgroundAsync(noAnnouncementImage, ResourceUtil.getDrawableId("box_main_nopacket"));
			
			applyBackgroundAsync(copyButton, ResourceUtil.getDrawableId("float_announcement_landscape_copy"));
			
		} else {// 竖屏模式
			announcementView = LayoutInflater.from(getActivity())
					.inflate(
							ResourceUtil.getLayoutId("float_announce_portrait"),
							null);

			listView = (ListView) announcementView
					.findViewById(ResourceUtil
							.getId("portrait_item_list"));
			
			containerLayout.addView(announcementView);
			
			closeButton=(ImageButton) announcementView.findViewById(ResourceUtil.getId("portrait_ann_close"));
			
			copyButton=(ImageButton) announcementView.findViewById(ResourceUtil.getId("copyBtn"));
			
			titleText = (TextView) announcementView
					.findViewById(ResourceUtil
							.getId("portrait_item_title"));
			contentImage = (ImageView) announcementView
					.findViewById(ResourceUtil
							.getId("portrait_item_content_image"));
			contentText = (TextView) announcementView
					.findViewById(ResourceUtil
							.getId("portrait_item_content"));
			noAnnouncementImage = (ImageView) announcementView
					.findViewById(ResourceUtil
							.getId("portrait_content_image_with_no_announcement"));
			contentImageLayout = (RelativeLayout) announcementView
					.findViewById(ResourceUtil
							.getId("content_image_rLayout"));

			contentLayout = (LinearLayout) announcementView
					.findViewById(ResourceUtil
							.getId("float_announcement_portrait_bg_id"));
			
			announcementLayout = (LinearLayout) announcementView.findViewById(ResourceUtil.getId("portrait_announcement_ll"));
			

			titleBgImage = (ImageView) announcementView.findViewById(ResourceUtil
					.getId("float_announcement_portrait_content_title_bg_id"));
			titleBgImage.setVisibility(View.INVISIBLE);

			applyBackgroundAsync(contentLayout,
					ResourceUtil.getDrawableId("float_announcement_portrait_bg"));
			applyBackgroundAsync(titleBgImage,
					ResourceUtil.getDrawableId("float_announcement_portrait_content_title_bg"));
			applyBackgroundAsync(closeButton, ResourceUtil.getDrawableId("float_announce_landscape_close"));
			applyBackgroundAsync(noAnnouncementImage,
					ResourceUtil.getDrawableId("float_announcement_portrait_content_bg"));
			applyBackgroundAsync(copyButton, ResourceUtil.getDrawableId("float_announcement_copy"));
		}

		// Listeners are attached the same way for both orientations and each receives this view.
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		copyButton.setOnClickListener(new CopyClickListener(this));
		
		listView.setOnItemClickListener(new ItemClickListener(this));

		return announcementLayout;
	}

	private void setupList() {

		// The item layout follows the orientation. The adapter is given the announcements list
		// object that setAnnouncements later fills in place.
		int listItemLayoutId = Configuration.ORIENTATION_PORTRAIT == orientation ? ResourceUtil
				.getLayoutId("float_announce_list_portrait_item") : ResourceUtil
				.getLayoutId("float_announce_list_item");

		AnnouncementAdapter adapter = new AnnouncementAdapter(getActivity(),
				listItemLayoutId, announcements);

		listView.setAdapter(adapter);

	}

	
	private void loadAnnouncements() {
		// Results go to an AnnouncementListListener that holds this view.
		AnnouncementFetcher fetcher = new AnnouncementFetcher();
		fetcher.fetchAnnouncements(new AnnouncementListListener(this));
	}

	/**
	 * Stretches the source to exactly width by height without keeping the aspect ratio, then clips
	 * it to a rounded rectangle. Example: a 300x200 bitmap for a 600x100 view gives scales 2.0 and
	 * 0.5. CLAMP repeats edge pixels beyond the scaled image. A positive stroke_width insets the
	 * rectangle by that amount on each side and draws a green outline. Returns null for a null
	 * bitmap, as when decodeStream cannot decode the file.
	 */
	public Bitmap roundBitmap(Bitmap bitmap, int width, int height,
			int radius, int stroke_width) {
		if (bitmap == null) {
			return null;
		}
		
		//获取图片高度
		int bitmapH = bitmap.getHeight();
		//计算宽度缩放比例
		float scaleWidth = ((float) width) / bitmap.getWidth();
		float scaleHeight = ((float) height) / bitmapH;
		//创建一个矩阵对象
		Matrix m = new Matrix();
		//设置缩放比例
		m.setScale(scaleWidth, scaleHeight);
		
		
		/*指定修剪后的图片尺寸*/
		int outWidth = width;
		int outHeight = height;
		
		//创建一个bitmap对象
		Bitmap output = Bitmap.createBitmap(outWidth, outHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		
		/*绘制一个矩形,可用这个矩形来裁剪图片*/
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		//创建一个渲染器 设置边界处理方式
		BitmapShader bitmapShader = new BitmapShader(bitmap,
				Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
		bitmapShader.setLocalMatrix(m);
		
		paint.setShader(bitmapShader);
		
		RectF rect = new RectF(0+stroke_width, 0+stroke_width,outWidth-stroke_width,outHeight-stroke_width);
		
		// 带圆角样式是用这个方法画矩形
		canvas.drawRoundRect(rect, radius, radius, paint);
		
		if (stroke_width > 0) {

			Paint strokPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			strokPaint.setColor(Color.GREEN);
			strokPaint.setStyle(Paint.Style.STROKE);
			strokPaint.setStrokeWidth(stroke_width);
			canvas.drawRoundRect(rect, radius, radius, strokPaint);

		}	
		
		return output;
	}

	/**
	 * Order matters: rootLayout must exist before inflateLayout, and listView must be found before
	 * setupList sets its adapter. With no announcements a fetch starts. Otherwise showing the
	 * first item is posted to contentImage's queue rather than run inline.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		rootLayout = LayoutInflater.from(getActivity()).inflate(ResourceUtil.getLayoutId("float_announcement"), null);
		
		getActivity().setContentView(rootLayout);
		
		// This is the outer announcement layout returned by inflateLayout, not the contentLayout
		// field, and it is what receives the margins.
		LinearLayout contentLayout = inflateLayout();
		
		applyMargins(contentLayout);
		
		/*加载视图,进行数据适配*/
		setupList();
		
		
		if(announcements.size()<=0){
			loadAnnouncements();
		}else{
			contentImage.post(new ShowFirstAnnouncementRunnable(this));
		}
	}	
	
	/**
	 * Recycles each view's background bitmap before dropping the references; a view missing in the
	 * current orientation is null and recycleBackground skips it. containerLayout is emptied
	 * before it is released.
	 */
	@Override
	public void onDestroy(){
		
		/*清理内存占用*/
		
		recycleBackground(closeButton);
		closeButton=null;
		
		recycleBackground(announcementLayout);
		announcementLayout=null;
		
		recycleBackground(titleView);
		titleView=null;
		
		recycleBackground(listView);
		listView=null;
		
		recycleBackground(contentLayout);
		contentLayout=null;
		
		recycleBackground(titleText);
		titleText=null;
		
		recycleBackground(noAnnouncementImage);
		noAnnouncementImage=null;

		recycleBackground(contentImage);

		recycleBackground(titleBgImage);

		recycleBackground(copyButton);
		
		containerLayout.removeAllViews();
		containerLayout=null;
		
		rootLayout=null;
		
		titleBgImage=null;
		listView=null;
		announcements=null;
		titleText=null;
		contentImage=null;
		noAnnouncementImage=null;
		contentImageLayout=null;
		contentText=null;
		linkUrls=null;
		linkRanges=null;
		context=null;
		copyButton=null;
		super.onDestroy();
	}

}
