/*
 * Four orientations of an image in quarter-turn steps, starting unrotated.
 */
package cn.fenvorio.gpuimage.util;

public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;
}
