/*
 * Reads and writes stored users: save one, or read back every user.
 */
package app.data;

import java.util.List;

import user.User;

public interface UserDao {

    public void save(User user);

    public List<User> getAll();

}
