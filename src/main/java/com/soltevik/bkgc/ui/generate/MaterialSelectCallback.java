/*
 * Handles a tap on a material list item for GenerateActivity: it marks the tapped position as
 * selected in the activity's adapter and resets the upload status and both uploaded voice and
 * caption URLs, so no earlier upload result stays attached to the new selection.
 */
package com.soltevik.bkgc.ui.generate;

import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;

public final class MaterialSelectCallback implements MaterialListAdapter.MaterialActionListener {
    public final GenerateActivity activity;

    public MaterialSelectCallback(GenerateActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(DigitalMaterialListBean.RecordsBean item, int position) {
        GenerateActivity activity = this.activity;
        activity.adapter.setSelectedPosition(position);
        activity.uploadStatus = 0;
        activity.uploadedVoiceUrl = null;
        activity.uploadedCaptionUrl = null;
    }
}
