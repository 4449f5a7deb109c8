/*
 * Adds a User through UserDao, then calls getUser twice with the same first argument: once with
 * the second value the user was added with, once with a different one.
 */
package user;

import java.util.Date;

public class Test {
    public static void main(String[] args) {
        UserDao dao=new UserDao();
       //添加用户
       User user1=new User("test3","aaa","tetsts",1,new Date());
        boolean b=dao.addUser(user1);
        if(b) System.out.println("添加成功！");
        else System.out.println("添加失败！");
        //查询
        User user2=dao.getUser("test3","aaa");
        if (user2!=null) {
            System.out.println("找到该用户！");
            System.out.println(user2);
        }
        else System.out.println("未找到该用户！");
        // The second argument differs from the stored one, so the null check shows whether getUser
        // still finds the user.
        User user3 = dao.getUser("test3", "dddd");
        if (user3!=null) System.out.println("找到该用户！");
        else System.out.println("未找到该用户！");
    }
}
