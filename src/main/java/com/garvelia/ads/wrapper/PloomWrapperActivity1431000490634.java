/*
 * Hosts an app screen and attaches ads to it. On the first onResume it resolves the resource
 * package, inflates a hidden banner layout, and builds the AdNetworkManager for the mainActivity
 * screen. If that screen has a banner option, it lays the banner over the top of the content. The
 * banner's resize callback pushes the content down by the banner height and reveals the banner.
 * Lifecycle, back and key events are forwarded to the manager while it exists, and the manager is
 * dropped when the screen has no configuration.
 */
package com.garvelia.ads.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.garvelia.ads.AdNetworkManager;
import com.garvelia.ads.PloomLinearLayout;
import com.garvelia.ads.PloomLinearLayout.OnPloomViewChanged;
import com.garvelia.ads.ViewUtil;
import com.garvelia.ads.data.vo.AdOptionVO;
import com.garvelia.ads.data.vo.AppScreenVO;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class  PloomWrapperActivity1431000490634 extends Activity{

	/**
	 * Makes initAds run only on the first onResume; since onStart runs before onResume, the first
	 * onStart finds no manager and forwards nothing.
	 */
	protected boolean initialized=false;
	protected String resourcePackageName=null;
	private PloomLinearLayout bannerView = null;
	
	private ViewGroup androidContent;
	private ViewGroup rootGroup;
	private ViewGroup contentGroup;
	private View contentView;

	protected AdNetworkManager adNetworkManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	protected void initAds(){
		try 
		{
			InputStream is = this.getAssets().open("moolpx_pkg.cfg");
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			int value = is.read();
			while(value!=-1)
			{
				baos.write(value);			
				value = is.read();
			}
			is.close();
			
			// The whole asset content, including any trailing whitespace, becomes the package used
			// to look up the banner layout; if the asset cannot be read, the app's own package is
			// used.
			resourcePackageName = baos.toString();			
		}
		catch(Exception ex)
		{
			resourcePackageName = getPackageName();
		}	
		ViewUtil.RESOURCE_PACKAGE_NAME = resourcePackageName;
		
		try {
			
			// getIdentifier returns 0 when the layout is absent, so inflate throws, the error is
			// printed and bannerView stays null.
			int id = getApplication().getResources().getIdentifier("moolpx_view_banner", "layout", ViewUtil.RESOURCE_PACKAGE_NAME);
			bannerView = (PloomLinearLayout) this.getLayoutInflater().inflate(id, null);
			
			// Kept hidden until the first resize, so it never covers content that has not yet been
			// moved down.
			bannerView.setVisibility(View.INVISIBLE);
			
			bannerView.setOnPloomViewChangedListener(new OnPloomViewChanged() {
				@Override
				public void onResized(int width, int height) {
					updateContentMargin(height);
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		androidContent = this.findViewById(android.R.id.content);	
		rootGroup = this.findViewById(android.R.id.content);
		
		try {

			initNetworks(bannerView);
			AppScreenVO screenVO=adNetworkManager.getScreenVO();
			if (screenVO==null){
				// With no screen configuration the manager is dropped, so every forwarding method
				// below skips it and back works normally.
				adNetworkManager=null;
			}else{
				AdOptionVO bannerVO=screenVO.getFirstOption("banner");
				if (bannerVO!=null){	
					FrameLayout.LayoutParams lp;
					// These two networks get a fixed 50 dp banner height; all others wrap their
					// content.
					if (bannerVO.networkCode.equals("stap") || bannerVO.networkCode.equals("mobvista")){
						int height = (int)ViewUtil.convertDpToPixel(50, this);						
						lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,height,Gravity.TOP);						
					}else{
						lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.TOP);
					}
					contentGroup = (ViewGroup)((ViewGroup)getWindow().getDecorView().getRootView()).getChildAt(0);
					// Added as the last child, so it is drawn above the content and aligned to the
					// top.
					rootGroup.addView(bannerView, rootGroup.getChildCount(), lp);
				}
				adNetworkManager.onActivityCreate();
			}			
		}catch(Exception ex){
			ex.printStackTrace();
		}		
	}
	
	private void updateContentMargin(int topMargin) {
		contentView = rootGroup.getChildAt(0);
		// Child 0 of the content frame is taken as the app's own view. For example, a banner
		// resized to 150 px gives that view a top margin of 150 px, so it starts just under the
		// banner.
		FrameLayout.LayoutParams originalParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		originalParams.topMargin = topMargin;
		contentView.setLayoutParams(originalParams);
		bannerView.setVisibility(View.VISIBLE);
	}	
	
	protected void initNetworks(ViewGroup garveLiaContainer){
		// Protected so a subclass can supply its own manager; initAds relies on this call having
		// set adNetworkManager before it reads the screen.
		adNetworkManager = new AdNetworkManager(this, "mainActivity", garveLiaContainer);
	}
	
	@Override
	protected void onStart() {
		if (adNetworkManager!=null){
			adNetworkManager.onActivityStart();
		}
		super.onStart();
	}
	
	@Override
	protected void onResume() {
		if(!initialized)
		{
			initAds();
			
			initialized = true;
		}

		if (adNetworkManager!=null){
			adNetworkManager.onActivityResume(); 
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		if (adNetworkManager!=null){
			adNetworkManager.onActivityPause(); 
		}
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		if (adNetworkManager!=null){
			adNetworkManager.onActivityDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		if (adNetworkManager!=null){
			adNetworkManager.onActivityonBackPressed();			
			// The manager handles the back press first, and the default back action runs only if
			// no network blocks it.
			if (!adNetworkManager.blockBackButton()){
				super.onBackPressed();
			}	
		}else{
			super.onBackPressed();
		}		
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean r=false;
		if (adNetworkManager!=null){
			// A true result means the manager consumed the key, so the default handling is
			// skipped.
			r= adNetworkManager.onActivityKeyDown(keyCode, event);
		}
		if (!r)
			return super.onKeyDown(keyCode, event);
		else
			return r;
	}
	
	@Override
	protected void onUserLeaveHint() {		
		super.onUserLeaveHint();
	}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {		
		super.onConfigurationChanged(newConfig);
		if (adNetworkManager!=null){
			adNetworkManager.onActivityConfigurationChanged(newConfig);
		}		
	}
}
