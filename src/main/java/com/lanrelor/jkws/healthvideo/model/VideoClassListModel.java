/*
 * Holds the two parsed video lists, lecture and online, that HealthVideoAllTask builds from one
 * response.
 */
package com.lanrelor.jkws.healthvideo.model;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class VideoClassListModel {


    public ArrayList<VideoClassModel> lectureVideoList;
    public ArrayList<VideoClassModel> onlineVideoList;

}
