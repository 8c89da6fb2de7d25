/*
 * Builds a circular floating menu attached to a centre button, with three sub-buttons for live,
 * video and picture-text publishing. Each sub-button launches its screen, closes the menu with
 * animation and hides the caller's cover view. The video and picture-text buttons do this only
 * when camera permission is reported; otherwise the tap does nothing else.
 */
package com.norlalix.app.circlemenu;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norlalix.app.activity.PublishLiveActivity;
import com.norlalix.app.activity.VideoAndPictureTabActivity;
import com.norlalix.app.utils.PermissionsUtils;
import com.rennevan.soft.norlalix.R;

public class CircleMenuUtil {
	
	 public static FloatingActionMenu CircleMenu(final Context pContext, Button centerActionButton,final View pConver) {
	        // One builder is reused; each build() call makes a new sub-button with the content
	        // view most recently set.
	        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(pContext);
	        ImageView videoIcon = new ImageView(pContext);
	        videoIcon.setImageDrawable(pContext.getResources().getDrawable(R.drawable.publish_video));
	        final SubActionButton mVideoBtn = itemBuilder
	                .setContentView(videoIcon)
	                .build();
	        ImageView liveIcon=new ImageView(pContext);
	        liveIcon.setImageDrawable(pContext.getResources().getDrawable(R.drawable.publish_zhibo));
	        final SubActionButton mLiveBtn=itemBuilder.setContentView(liveIcon).build();
	        
	        ImageView carmerIcon=new ImageView(pContext);
	        carmerIcon.setImageDrawable(pContext.getResources().getDrawable(R.drawable.publish_tuwen));
	        final SubActionButton mCarmerbtn=itemBuilder.setContentView(carmerIcon).build();
	        // Sub-buttons are placed along the arc from -45 to -135 degrees in the order they are
	        // added: live, video, then picture-text. The radius comes from a dimension resource.
	        final FloatingActionMenu  actionMenu = new FloatingActionMenu.Builder(pContext)
	        		.setStartAngle(-45).setEndAngle(-135)
	        		.setRadius(pContext.getResources().getDimensionPixelSize(R.dimen.radius_large))
	                .addSubActionView(mLiveBtn)
	                .addSubActionView(mVideoBtn)
	                .addSubActionView(mCarmerbtn)
	                .attachTo(centerActionButton)
	                .build();
	        
			// The menu is closed and the cover view hidden together, so both disappear once a
			// screen is launched.
			mLiveBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PublishLiveActivity.launch(pContext);
					actionMenu.close(true);
					pConver.setVisibility(View.GONE);
				}
			});
			mCarmerbtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (PermissionsUtils.isHad_Carmer_Permission(pContext)) {
						// Passes 1 here, while the video button passes 2 to the same activity.
						VideoAndPictureTabActivity.launch(pContext, 1);
						actionMenu.close(true);
						pConver.setVisibility(View.GONE);
					}
				}
			});
			mVideoBtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (PermissionsUtils.isHad_Carmer_Permission(pContext)) {
						VideoAndPictureTabActivity.launch(pContext, 2);
						actionMenu.close(true);
						pConver.setVisibility(View.GONE);
					}
				}
			});
	        	return actionMenu;
	    }
}
