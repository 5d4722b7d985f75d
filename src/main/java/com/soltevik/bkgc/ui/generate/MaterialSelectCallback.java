package com.soltevik.bkgc.ui.generate;

/**
 * Picks a material and resets the upload state.
 */
public final class MaterialSelectCallback implements MaterialListAdapter.MaterialActionListener {
    public final GenerateActivity activity;

    public MaterialSelectCallback(GenerateActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(Object item, int position) {
        GenerateActivity activity = this.activity;
        activity.materialAdapter.setSelectedPosition(position);
        // Clears the status and both uploaded URLs, so uploads from the previous selection are not
        // reused.
        activity.uploadStatus = 0;
        activity.uploadedVoiceUrl = null;
        activity.uploadedCaptionUrl = null;
    }
}
