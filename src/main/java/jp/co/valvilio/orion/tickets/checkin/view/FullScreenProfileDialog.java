/*
 * Shows the user's name and profile photo in a full-screen dialog that back and outside taps
 * cannot dismiss. Its window background is transparent. The photo comes from the first source that
 * works: a file in the app files directory named by the stored photo key, then the key itself used
 * as a file path, then the bundled avatar. Any exception while resolving the photo also falls back
 * to the avatar. userName must be set before the view is created, because it is read only in
 * onCreateView.
 */
package jp.co.valvilio.orion.tickets.checkin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.io.File;

import jp.co.valvilio.orion.R;
import jp.co.valvilio.orion.databinding.FullScreenProfileLayoutBinding;
import jp.co.valvilio.orion.startup.StartupSharedPreferences;

import unnamed.TicketFlowClickListener;

public class FullScreenProfileDialog extends DialogFragment
{
	public static final int NO_FLAGS = 0;
	public FullScreenProfileLayoutBinding binding;
	public String userName;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater
				.inflate(R.layout.full_screen_profile_layout, container, false);
		binding = FullScreenProfileLayoutBinding.bind(view);
		View rootLayout = binding.getRoot();
		Dialog dialog = getDialog();
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		binding.fullScreenName.setText(userName);
		binding.fullScreenClose.setOnClickListener(new TicketFlowClickListener(this, 2));
		try
		{
			Context context = rootLayout.getContext();
			// Builds the path from the files directory plus the photo key. For example, key
			// "p.jpg" resolves to "<filesDir>/p.jpg".
			String path = context.getFilesDir().toString() + "/" + StartupSharedPreferences.getInstance().getUserPhotoKey(context);
			File photoFile = new File(path);
			if(photoFile.exists())
			{
				// NO_CACHE skips Picasso's memory cache, so a photo replaced under the same path
				// is decoded again.
				Picasso.get().load(Uri.fromFile(photoFile)).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.fullScreenProfile);
			}
			else
			{
				String userPhoto = StartupSharedPreferences.getInstance().getUserPhotoKey(rootLayout.getContext());
				// TextUtils.isEmpty is true for both null and "", so either one leads to the
				// avatar.
				if (!TextUtils.isEmpty(userPhoto))
				{
					Picasso.get().load(new File(userPhoto)).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.fullScreenProfile);
				}
				else
				{
					Picasso.get().load(R.drawable.avatar).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.fullScreenProfile);
				}
			}
		}
		catch(Exception e)
		{
			Picasso.get().load(R.drawable.avatar).memoryPolicy(MemoryPolicy.NO_CACHE).into(binding.fullScreenProfile);
		}
		return rootLayout;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
		// Runs after the activity is created, when getDialog() has a window, so the enter/exit
		// animation style can be set on it.
		wmlp.windowAnimations = R.style.DialogAnimation;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
		// With cancelable false, the dialog stays open until it is dismissed in code.
		setCancelable(false);
	}
}
