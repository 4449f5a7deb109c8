-- 成绩管理系统的数据库、账号和表。以 root 身份运行：mariadb < src/main/resources/schema.sql
-- 服务器需要 lower_case_table_names=1，因为程序中的 SQL 同时写了 Class/class 和 Course/course。
CREATE DATABASE IF NOT EXISTS scoresystem CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'scoresystem'@'localhost' IDENTIFIED BY 'scoresystem';
GRANT ALL PRIVILEGES ON scoresystem.* TO 'scoresystem'@'localhost';
USE scoresystem;

CREATE TABLE IF NOT EXISTS class (
    id VARCHAR(20) PRIMARY KEY,
    name VARCHAR(50) NOT NULL
);

CREATE TABLE IF NOT EXISTS course (
    id VARCHAR(20) PRIMARY KEY,
    name VARCHAR(50) NOT NULL,
    schoolHour INT,
    credit INT
);

CREATE TABLE IF NOT EXISTS student (
    id VARCHAR(20) PRIMARY KEY,
    name VARCHAR(50) NOT NULL,
    gender VARCHAR(4),
    tel VARCHAR(20),
    birthday DATE,
    class_id VARCHAR(20)
);

CREATE TABLE IF NOT EXISTS score (
    class_id VARCHAR(20),
    stu_id VARCHAR(20),
    course_id VARCHAR(20),
    score INT
);

CREATE TABLE IF NOT EXISTS game (
    player1 VARCHAR(50),
    player2 VARCHAR(50),
    time DATETIME,
    winner VARCHAR(50)
);

CREATE TABLE IF NOT EXISTS user (
    name VARCHAR(50) PRIMARY KEY,
    password VARCHAR(50),
    nickname VARCHAR(50),
    type INT,
    createTime DATETIME
);
