/*
 * Pairs up to two video entries for one display row; _id is 0 for lecture rows and 1 for online
 * rows.
 */
package com.lanrelor.jkws.healthvideo.model;

public class VideoDoubleModel {

    public VideoClassModel model1;
    public VideoClassModel model2;
    public long _id;

}
