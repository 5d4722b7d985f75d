/*
 * Converts a matrix between view-local and global coordinates by calling View methods newer than
 * the minimum API level. Each call is guarded by its own static availability flag.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsBase {

    /**
     * These flags are shared by all instances; once a call throws NoSuchMethodError, the flag
     * stays false and later calls return without touching the matrix.
     */
    public static boolean transformMatrixToGlobalAvailable = true;
    public static boolean transformMatrixToLocalAvailable = true;

    @SuppressLint("NewApi")
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (transformMatrixToGlobalAvailable) {
            try {
                // On failure the matrix is left as it was passed in; there is no fallback
                // computation.
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError e) {
                transformMatrixToGlobalAvailable = false;
            }
        }
    }

    @SuppressLint("NewApi")
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (transformMatrixToLocalAvailable) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError e) {
                transformMatrixToLocalAvailable = false;
            }
        }
    }
}
