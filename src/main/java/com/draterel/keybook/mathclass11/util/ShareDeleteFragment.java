/*
 * Displays one album image loaded by Glide and handles its two buttons. Share wraps the file in a
 * FileProvider content URI, grants read access and offers it through a chooser. Delete removes the
 * file and its media store row, tells the hosting MyAlbum to drop the grid position, and goes
 * back.
 */
package com.draterel.keybook.mathclass11.util;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.draterel.keybook.mathclass11.R;

import java.io.File;

/**
 * Shows one album image with Share and Delete. Arguments: "ImagePath" and its grid "postion".
 */
public class ShareDeleteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_delete, container, false);
        // Both arguments must be set by the caller, since getArguments is used without a null
        // check, and the keys must match the caller's spelling exactly.
        final String imagePath = getArguments().getString("ImagePath");
        final int position = getArguments().getInt("postion");
        Glide.with(this).load(imagePath).into((ImageView) rootView.findViewById(R.id.share_image));

        rootView.findViewById(R.id.btn_share_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                // The authority, package name plus .fileprovider, must equal the provider declared
                // in the manifest, and the file must lie in a path that provider exposes, or
                // getUriForFile throws.
                share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(),
                        getActivity().getPackageName() + ".fileprovider", new File(imagePath)));
                // Without this flag the receiving app could not read the content URI.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(share, "Share image"));
            }
        });
        rootView.findViewById(R.id.btn_delete_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // File.delete reports failure by returning false, which is ignored; the media row
                // below is removed either way.
                new File(imagePath).delete();
                // Removes the row whose DATA column equals the path, so the image leaves media
                // queries as well as the disk; the MyAlbum cast that follows throws if another
                // activity hosts this fragment.
                getActivity().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{imagePath});
                ((MyAlbum) getActivity()).removeImageFromList(position);
                getActivity().onBackPressed();
            }
        });
        return rootView;
    }
}
