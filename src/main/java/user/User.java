/*
 * An immutable user record set once in the constructor. toString prints every field.
 */
package user;

import java.util.Date;

/** 用户：用户名、密码、昵称、类型和创建时间 */
public class User {
    private String name;
    private String password;
    private String nickname;
    private int type;
    /**
     * UserDao.addUser reads its time, so it must not be null.
     */
    private Date createTime;

    public User(String name, String password, String nickname, int type, Date createTime) {
        this.name = name;
        this.password = password;
        this.nickname = nickname;
        this.type = type;
        this.createTime = createTime;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }

    public int getType() {
        return type;
    }

    public Date getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "User [name=" + name + ", password=" + password + ", nickname=" + nickname
                + ", type=" + type + ", createTime=" + createTime + "]";
    }
}
