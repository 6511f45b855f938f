create table if not exists item (name varchar(64) primary key, changed_by bigint);
merge into item (name) key (name) values ('Abacus'), ('Cab'), ('Crab'), ('Lab'), ('Dog');
