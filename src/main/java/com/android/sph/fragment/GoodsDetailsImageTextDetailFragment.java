/*
 * Shows a product's picture-and-text detail page inside a vertical drag layout. onCreate reads the
 * ProductDetailBean, and onCreateView puts its unescaped HTML body into a WebView and adds one
 * label/value row per property into good_info. The radio buttons switch between the web view and
 * the parameter list, or open the comment screen. The scroll view's top-move callback records the
 * scroll offset and repositions the floating top menu. onDragNext reloads the stored HTML if the
 * first load never finished; it relies on fields that onCreateView sets.
 */
package com.android.sph.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.sph.R;
import com.android.sph.activity.GoodsCommentActivity;
import com.android.sph.utils.LogUtils;
import com.android.sph.utils.SHA;
import com.android.sph.view.verticalslide.CustScrollView;
import com.android.sph.view.verticalslide.DragLayout;
import com.dorlaren.sdk.bean.ProductDetailBean;

import java.util.ArrayList;

// 新图文详情
public class GoodsDetailsImageTextDetailFragment extends Fragment implements View.OnClickListener,DragLayout.ShowNextPageNotifier{
	private RadioButton detail,parameters,estimate;
	private Context mContext;
	private WebView webView;
	private TextView title_classification,brand_name,good_name,info[],info_content[];
	private LinearLayout parameters_content,good_info;
	private ProductDetailBean getProductDetailBean;
	private View ll_decrip_tittle;
	/**
	 * Set to true only by MyWebViewClient.onPageFinished; while false, onDragNext retries the
	 * load.
	 */
	private boolean mIsLoad;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must carry the bean under the key "details", because onCreateView reads it
        // unchecked.
        getProductDetailBean = (ProductDetailBean) getArguments().getParcelable("details");
    }
	@TargetApi(23)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		CustScrollView v = (CustScrollView) inflater.inflate(R.layout.fragment_goodsdetails_imagetextdetails, null);
		// The application context is kept only to build the comment-screen Intent in onClick.
		mContext = getActivity().getApplicationContext();
		detail = (RadioButton) v.findViewById(R.id.detail);
		parameters = (RadioButton) v.findViewById(R.id.parameters);
		estimate = (RadioButton) v.findViewById(R.id.estimate);
		ll_decrip_tittle = v.findViewById(R.id.ll_decrip_tittle);
		title_classification = (TextView) v.findViewById(R.id.title_classification);
		webView = (WebView) v.findViewById(R.id.webView);
		parameters_content = (LinearLayout) v.findViewById(R.id.parameters_content);
		brand_name = (TextView) v.findViewById(R.id.brand_name);
		good_name = (TextView) v.findViewById(R.id.good_name);
		good_info = (LinearLayout) v.findViewById(R.id.good_info);
		detail.setOnClickListener(this);
		parameters.setOnClickListener(this);
		estimate.setOnClickListener(this);
		// setChecked does not fire the click listener, so onClick's detail branch does not run at
		// startup.
		detail.setChecked(true);
		webView.setWebViewClient(new MyWebViewClient());
		mTopMenu = v.findViewById(R.id.detail_top_menu);
		v.setmTopMoveListener(new CustScrollView.OnTopMoveListener(){
			@Override
			public void onMoveTopMenu(int scrollY) {
				// The latest offset is kept so the detail tab can return the menu to it after the
				// parameters tab pinned it at 0.
				if(mTopMenuStartY!=scrollY){
					mTopMenuStartY = scrollY;
				}
				moveTopmenu(mTopMenuStartY);
			}
			@Override
			public void onScrollDown(int dy) {
			}

			@Override
			public void onScrllUp(int dy) {
				
			}
			
		});

		LogUtils.logDeBug("TAG600", SHA.unescapeUnicode(getProductDetailBean
				.getBody()));
		//详情图文
		WebSettings settings = webView.getSettings();
		
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(false);// 隐藏放大缩小组件 
		settings.setUseWideViewPort(true); 
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		// The result is stored in a field so onDragNext can load the same HTML again without the
		// bean.
		html = SHA.unescapeUnicode(getProductDetailBean.getBody());
		// This is an exact-text swap: only a stylesheet containing this rule verbatim gets its
		// images widened to the full view width.
		html = html.replace(".tuwen img{width: 10rem;}", ".tuwen img{width: 100%;}");
		
		webView.loadDataWithBaseURL("", html,"text/html",  "utf-8", "");
		// Both arrays have one slot per property; a null property leaves its slots null and adds
		// no row.
		info = new TextView[getProductDetailBean.getProperty().size()];
		info_content = new TextView[getProductDetailBean.getProperty().size()];
		for (int i = 0; i < getProductDetailBean.getProperty().size(); i++) {
			if(getProductDetailBean.getProperty().get(i)!=null){
				View view = LayoutInflater.from(getActivity()).inflate(R.layout.goodsdetails_goodsinfo, null);
				view.setId(i);
				good_info.addView(view);
				info[i] = (TextView) view.findViewById(R.id.info);
				info_content[i] = (TextView) view.findViewById(R.id.info_content);
				// Each property is read as a list: element 0 is the label and element 1 the value.
				// For example, a list of "Brand" and "Acme" shows "[ Brand ]" and "Acme". Both
				// elements must exist.
				for (int j = 0; j <2; j++) {
					if(j==0){
						info[i].setText("[ " + (String) ((ArrayList) getProductDetailBean.getProperty().get(i)).get(j) +" ]");
					}else{
						info_content[i].setText((CharSequence) ((ArrayList) getProductDetailBean.getProperty().get(i)).get(j));
					}
				}
			}
		}
		return v;
	}
	/**
	 * Last scroll offset reported by the scroll view; it starts at 0 until the first callback.
	 */
	private int mTopMenuStartY;
	private View mTopMenu;
	private String html;
	
	class MyWebViewClient extends WebViewClient{
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			mIsLoad = true;
		}
		
	}
	
	private void moveTopmenu(int y){
		// Logs the menu's old Y before it is overwritten.
		Log.i("TopMenu", "topMenu Y ="+mTopMenu.getY());
		// Sets an absolute Y, and bringToFront makes the menu draw over its siblings.
		mTopMenu.setY(y);
		mTopMenu.bringToFront();
	}

	@Override
	public void onDragNext() {
		// Nothing is reloaded after a completed load. html stays null until onCreateView has run.
		if(!mIsLoad){
			if(webView!=null){
				if(html!=null){
					webView.loadDataWithBaseURL("", html,"text/html",  "utf-8", "");
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
			case R.id.detail:	
				title_classification.setText("图文详情");
				parameters_content.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
				moveTopmenu(mTopMenuStartY);
				// Each tap on the detail tab pushes the title's top edge down by one more menu
				// height.
				ll_decrip_tittle.setTop(ll_decrip_tittle.getTop()+mTopMenu.getHeight()); 
				break;
			case R.id.parameters:
				title_classification.setText("商品参数");
				parameters_content.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				// The parameters tab pins the menu at the top, without changing the stored offset.
				moveTopmenu(0);
				break;
			case R.id.estimate:
				// Starts the comment screen with no extras, so nothing identifies the product to
				// it.
				Intent goodsComment = new Intent(mContext,GoodsCommentActivity.class);
				startActivity(goodsComment);
				break;
			default:
				break;
			}
		
	}
	
	

}
