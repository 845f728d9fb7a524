/*
 * Shows one photo page and owns its caption's visibility. Path, title, caption and caption state
 * live in the arguments, which survive recreation, while the ImageCache given to newInstance is
 * only a field and is looked up again when missing. The caption view is held from onCreateView to
 * onDestroyView so setCaptionVisible can change it; outside that span the call only records the
 * state.
 */
package com.mivorio.dev908196.app1071888;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo screen: the photo, its title and its caption. A long-press on the photo
 * opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private TextView caption;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionVisible, ImageCache imageCache) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        // A page restored after recreation was not made by newInstance.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getContext());
        }
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag is set before loading, so ImageLoadCallback can tell whether the view still
        // wants this path when a decode finishes.
        photo.setTag(path);
        BitmapDrawable drawable = imageCache.loadDrawable(path, new ImageLoadCallback(photo, path));
        // A cache hit is shown at once; on a miss the callback fills the view later.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // The long-press menu is built by the activity, not by this fragment.
        getActivity().registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        caption = (TextView) view.findViewById(R.id.caption);
        caption.setText(args.getString(ARG_CAPTION));
        // Applies the saved state without animating, so a page that is created or recreated does
        // not fade its caption in.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped with the view, so a later setCaptionVisible only updates the arguments.
        caption = null;
    }

    /**
     * Kept in the arguments, so a page whose view is made later shows the same state.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, visible);
        if (caption == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps the caption's space in the layout.
        caption.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        if (animate) {
            caption.startAnimation(AnimationUtils.loadAnimation(getContext(), visible ? android.R.anim.fade_in : android.R.anim.fade_out));
        }
    }
}
