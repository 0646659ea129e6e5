/*
 * Displays one bitmap full screen in a zoomable TouchImageView and can free the bitmap when the
 * view closes. The picture, the flags and the texts are static fields shared by every instance.
 * showThisDialog stores the bitmap and marks it for recycling, and onCreateView puts it into the
 * image view. Tapping the unzoomed image or cancelling the dialog clears active and recycles the
 * bitmap through checkNeedRecycle.
 */
package ru.solnotor.android.helpers.dialogs;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.solnotor.android.R;
import ru.solnotor.android.commonslib.view.TouchImageView;
import ru.solnotor.android.commonslib.view.TouchImageViewHelper;
import ru.solnotor.android.helpers.DispSize;

/**
 * Является диалогом демонстрации только одной картинки.
 * </p>
 */
public class DialogOnlyPictureShow extends DialogFragment implements View.OnClickListener {

    /**
     * True from onCreate until the image is tapped to close, the view's own click handler runs, or
     * the dialog is cancelled.
     */
    public static boolean active;
    public static Bitmap img;
    public static String text;
    public static String info;
    /**
     * When true, the next checkNeedRecycle recycles img and resets the flag, so the same marking
     * recycles the bitmap at most once.
     */
    public static boolean needRecycleImgAfterDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        active = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        View v = inflater.inflate(R.layout.alert_show_only_image, container, false);

        final TouchImageView iv = (TouchImageView) v.findViewById(R.id.imageViewBigPict);
        // Without a bitmap the view is still shown, just empty.
        if (img != null) {
            TouchImageViewHelper.prepareView(iv);
            iv.setImageBitmap(img);
        }
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap while zoomed is left to the zoom gestures; only a tap on the unzoomed
                // image closes the dialog.
                if (iv.isZoomed() == false) {
                    active = false;
                    checkNeedRecycle();
                    dismiss();
                }
            }
        });
        // Both the root view and the image get the display width and height from DispSize, so the
        // picture fills the screen.
        v.setLayoutParams(
                new FrameLayout.LayoutParams(
                        DispSize.dWidth(getActivity().getApplicationContext()),
                        DispSize.dHeight(getActivity().getApplicationContext())
                )
        );
        iv.setLayoutParams(
                new FrameLayout.LayoutParams(
                        DispSize.dWidth(getActivity().getApplicationContext()),
                        DispSize.dHeight(getActivity().getApplicationContext())
                )
        );
        return v;
    }

    @Override
    public void onClick(View v) {
        active = false;
        dismiss();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    ;

    /**
     * Cancelling also drops the static img reference; closing by tap runs checkNeedRecycle but
     * leaves img set.
     */
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        active = false;
        checkNeedRecycle();
        img = null;
    }

    ;

    void checkNeedRecycle() {
        if (needRecycleImgAfterDialog) {
            killImg(img);
            needRecycleImgAfterDialog = false;
        }
    }

    /**
     * After recycle the bitmap can no longer be drawn, so it must not still be shown elsewhere.
     * The null check lets this run when no picture was set, and System.gc() only asks the VM to
     * collect.
     */
    public void killImg(Bitmap img) {
        if (img != null)
            img.recycle();
        System.gc();
    }

    /**
     * Метод для показа диалога.
     * </p>
     * Помечает картинку на освобождение после закрытия диалога.
     *
     * @param img      - картинка
     * @param fragManager - FragmentManager
     */
    public static void showThisDialog(Bitmap img, FragmentManager fragManager) {
        DialogOnlyPictureShow dialog = new DialogOnlyPictureShow();
        DialogOnlyPictureShow.img = img;
        // Marks the bitmap for recycling, so the caller hands over the bitmap for the dialog to
        // free when it closes.
        DialogOnlyPictureShow.needRecycleImgAfterDialog = true;
        dialog.show(fragManager, "");
    }
}
