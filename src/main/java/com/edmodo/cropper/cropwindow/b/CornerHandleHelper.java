package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

/**
 * This class defines behavior for dragging the corner of the cropping window,
 * which moves a pair of edges while keeping the target aspect ratio.
 */
final class CornerHandleHelper extends HandleHelper {

    CornerHandleHelper(com.edmodo.cropper.cropwindow.a.a_2 firstEdge, com.edmodo.cropper.cropwindow.a.a_2 secondEdge) {
        super(firstEdge, secondEdge);
    }

    /**
     * Moves the active edge to the touch point, then refits the other edge to the ratio. The
     * active edge is adjusted again only when the check on the refitted inactive edge returns
     * true.
     */
    @Override
    final void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect,
                        float snapRadius) {
        // The returned pair is the base class's one object, so its a and b keep this call's order
        // only until the next call.
        com.edmodo.cropper.cropwindow.a.b_2 orderedPair = getActiveEdges(x, y, targetAspectRatio);

        com.edmodo.cropper.cropwindow.a.a_2 activeEdge = orderedPair.a;
        com.edmodo.cropper.cropwindow.a.a_2 inactiveEdge = orderedPair.b;

        activeEdge.a(x, y, imageRect, snapRadius, targetAspectRatio);

        // Adjust the inactive edge based on target aspect ratio
        inactiveEdge.c(targetAspectRatio);

        if (inactiveEdge.a(imageRect, snapRadius)) {
            inactiveEdge.a(imageRect);

            // The inactive edge was refitted; re-adjust the active edge to its new size.
            activeEdge.c(targetAspectRatio);
        }
    }
}
