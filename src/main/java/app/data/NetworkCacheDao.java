/*
 * Reads and writes cached network responses: save one entry, or look one up by url.
 */
package app.data;

import network.Network;

public interface NetworkCacheDao {

    public void save(Network network);

    public Network findByUrl(String url);

}
