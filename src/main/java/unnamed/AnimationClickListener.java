/*
 * Click handler for the detail panel's close button. It starts the activity's hide animation on
 * detailLayer, reaching the activity through the ShowDetailAnimListener that created it.
 */
package unnamed;

import android.view.View;

class AnimationClickListener implements View.OnClickListener {
    final ShowDetailAnimListener parent;

    AnimationClickListener(ShowDetailAnimListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.activity.detailLayer.startAnimation(parent.activity.hideAnimation);
    }
}
