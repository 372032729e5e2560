/*
 * Retrofit endpoint that fetches a RemoteConfig from a full URL given on each call.
 */
package app.menu;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface CourseService {
    @GET
    Call<RemoteConfig> fetchCourse(@Url String url);
}
