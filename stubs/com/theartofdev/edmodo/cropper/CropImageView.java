// Stand-in for com.theartofdev.edmodo.cropper.CropImageView (Android Image Cropper, not served
// here): only its Guidelines choice, which callers pass to CropImage.ActivityBuilder.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {
    private CropImageView() { }

    /** When the crop window shows its guidelines (the stand-in's centre crop has no window). */
    public enum Guidelines {
        ON_TOUCH, ON
    }
}
