package app.data;

import brightcove.Video2;

import y8.l_2;

import z8.g_2;

/**
 * Search predicate; the test itself is Video2.videoMatch2 with the query.
 */
final class VideoIdMatcher extends g_2<Boolean> implements l_2<Video2, Boolean> {
    final String query;

    VideoIdMatcher(String query) {
        super(1);
        this.query = query;
    }

    @Override
    public final Boolean b(Video2 video) {
        boolean result = Video2.videoMatch2(video, this.query);
        return result;
    }
}
