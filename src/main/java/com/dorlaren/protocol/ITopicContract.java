/*
 * Declares fetching, searching and adding topics; the IView takes only a topic list.
 */
package com.dorlaren.protocol;

import com.android.sph.bean.TopicData;

import java.util.List;

public interface ITopicContract {

    void getTopicData();

    void searchTopic(String keyword);

    void addTopic(String topic);

    interface IView {

        void loadTopic(List<TopicData> topicDatas);
    }
}
