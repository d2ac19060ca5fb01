package com.edmodo.cropper.cropwindow.b;

import android.graphics.Rect;

/**
 * This class defines setter-behavior for a pair of edges of the cropping
 * window, depending on the handle the user presses and drags.
 */
abstract class HandleHelper {

    private com.edmodo.cropper.cropwindow.a.a_2 horizontalEdge;
    private com.edmodo.cropper.cropwindow.a.a_2 verticalEdge;

    private com.edmodo.cropper.cropwindow.a.b_2 activeEdges;

    /**
     * @param edge1 the first edge of the pair
     * @param edge2 the second edge of the pair
     */
    HandleHelper(com.edmodo.cropper.cropwindow.a.a_2 edge1, com.edmodo.cropper.cropwindow.a.a_2 edge2) {
        horizontalEdge = edge1;
        verticalEdge = edge2;

        // Created once here and reordered in place by every getActiveEdges call.
        activeEdges = new com.edmodo.cropper.cropwindow.a.b_2(horizontalEdge, verticalEdge);
    }

    /**
     * Order the edges to indicate which is active and inactive, by comparing
     * the aspect ratio the window would get from the touch point with the
     * target aspect ratio.
     *
     * @param x                   the x-coordinate of the touch event
     * @param y                   the y-coordinate of the touch event
     * @param targetAspectRatio   the aspect ratio to compare against
     * @return the ordered pair, active edge first
     */
    final com.edmodo.cropper.cropwindow.a.b_2 getActiveEdges(float x, float y, float targetAspectRatio) {
        // Builds the window the touch would give. Edges in this pair take the touch coordinate,
        // the rest keep their current values. The first edge is tested only as TOP or BOTTOM, the
        // second only as LEFT or RIGHT.
        final float left = verticalEdge == com.edmodo.cropper.cropwindow.a.a_2.LEFT ? x : com.edmodo.cropper.cropwindow.a.a_2.LEFT.a();
        final float top = horizontalEdge == com.edmodo.cropper.cropwindow.a.a_2.TOP ? y : com.edmodo.cropper.cropwindow.a.a_2.TOP.a();
        final float right = verticalEdge != com.edmodo.cropper.cropwindow.a.a_2.RIGHT ? com.edmodo.cropper.cropwindow.a.a_2.RIGHT.a() : x;
        final float bottom = horizontalEdge != com.edmodo.cropper.cropwindow.a.a_2.BOTTOM ? com.edmodo.cropper.cropwindow.a.a_2.BOTTOM.a() : y;

        // A window wider than the target puts the second edge first. Width 300 and height 100 give
        // 3.0, so against 1.0 the second edge is active. A ratio equal to the target keeps the
        // first edge active. Zero height over a nonzero width gives infinity, which is wider; 0/0
        // gives NaN, which keeps the first edge active.
        if ((right - left) / (bottom - top) > targetAspectRatio) {
            activeEdges.a = verticalEdge;
            activeEdges.b = horizontalEdge;
        } else {
            activeEdges.a = horizontalEdge;
            activeEdges.b = verticalEdge;
        }

        // Callers must read the pair before calling again, since the same object is reused.
        return activeEdges;
    }

    abstract void updateCropWindow(float x, float y, float targetAspectRatio, Rect imageRect,
                           float snapRadius);

    /**
     * Moves both edges with a ratio of 1.0, in the order set by the last getActiveEdges call, or
     * in constructor order before any such call. A null edge is skipped.
     */
    void updateCropWindow(float x, float y, Rect imageRect, float snapRadius) {
        final com.edmodo.cropper.cropwindow.a.b_2 edgePair = activeEdges;
        final com.edmodo.cropper.cropwindow.a.a_2 edge1 = edgePair.a;
        final com.edmodo.cropper.cropwindow.a.a_2 edge2 = edgePair.b;

        if (edge1 != null) {
            edge1.a(x, y, imageRect, snapRadius, 1.0F);
        }
        if (edge2 != null) {
            edge2.a(x, y, imageRect, snapRadius, 1.0F);
        }
    }
}
