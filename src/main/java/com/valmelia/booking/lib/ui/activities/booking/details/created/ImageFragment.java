/*
 * Shows raw image bytes in a single image view, decoded through Glide as a bitmap. getInstance
 * stores the bytes in the fragment arguments and onCreateView reads them back with
 * requireArguments, so the fragment has to be made through getInstance.
 */
package com.valmelia.booking.lib.ui.activities.booking.details.created;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.valmelia.booking.lib.databinding.FImageBinding;

/**
 * Shows the driver photo, given as image bytes, over the booking screen.
 */
public class ImageFragment extends Fragment {
    private static final String ARG_IMAGE = "arg_image";

    public static ImageFragment getInstance(byte[] image) {
        Bundle bundle = new Bundle();
        // Arguments are restored when the system recreates the fragment, so the image bytes
        // outlive a rebuilt screen.
        bundle.putByteArray(ARG_IMAGE, image);
        ImageFragment fragment = new ImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FImageBinding binding = FImageBinding.inflate(inflater, container, false);
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this)
                .asBitmap()
                .load(requireArguments().getByteArray(ARG_IMAGE))
                .into(binding.imagePhoto);
        return binding.getRoot();
    }
}
