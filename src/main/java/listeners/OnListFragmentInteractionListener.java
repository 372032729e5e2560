package listeners;

import brightcove.Video2;

/**
 * Implemented by the activity hosting CourseFragment; told which video was picked in the list.
 */
public interface OnListFragmentInteractionListener {
    void onListFragmentInteraction(Video2 video);
}
