create table if not exists Food(foodNo varchar primary key, foodMount int);
create table if not exists Cart(userNo varchar, foodNo varchar, foodMount int, primary key (userNo, foodNo));
create table if not exists R_Order(orderNo varchar, userNo varchar, foodNo varchar, foodMount int, orderTime timestamp);
create table if not exists Bill(orderNo varchar, count int, totalPrice int);
create table if not exists R_User(userNo varchar, password varchar);
create table if not exists Admin(adminNo varchar, password varchar);
