-- A small sample organisation.
INSERT INTO PARTY_ENTITY (ID_, PARTY_TYPE_, NAME_, PARENT_ID_, PATH_) VALUES
	('o1', 'org', '总公司', '0', '.o1.'),
	('o2', 'org', '研发部', 'o1', '.o1.o2.'),
	('o3', 'org', '市场部', 'o1', '.o1.o3.'),
	('p1', 'position', '经理', '0', '.p1.'),
	('p2', 'position', '工程师', 'p1', '.p1.p2.'),
	('r1', 'role', '管理员', '0', '.r1.'),
	('r2', 'role', '普通用户', '0', '.r2.'),
	('g1', 'group', '项目组', '0', '.g1.'),
	('g2', 'group', '攻关小组', 'g1', '.g1.g2.'),
	('u1', 'employee', '张三', '0', '.u1.'),
	('u2', 'employee', '李四', '0', '.u2.'),
	('u3', 'employee', '王五', '0', '.u3.'),
	('u4', 'employee', '赵六', '0', '.u4.'),
	('u5', 'employee', '钱七', '0', '.u5.');

INSERT INTO PARTY_EMPLOYEE (ID_, ACCOUNT_, GROUP_ID_) VALUES
	('u1', 'zhangsan', 'o1'),
	('u2', 'lisi', 'o2'),
	('u3', 'wangwu', 'o2'),
	('u4', 'zhaoliu', 'o3'),
	('u5', 'qianqi', NULL);

INSERT INTO PARTY_USER_REL (USER_ID_, PARTY_ID_) VALUES
	('u1', 'p1'), ('u2', 'p2'), ('u3', 'p2'),
	('u1', 'r1'), ('u2', 'r2'), ('u3', 'r2'), ('u4', 'r2'),
	('u1', 'g1'), ('u2', 'g2'), ('u4', 'g2');

INSERT INTO PARTY_ATTR_VALUE (ENTITY_ID_, KEY_, VALUE_) VALUES
	('o1', 'region', 'east'),
	('o2', 'region', 'north-east'),
	('o3', 'region', 'south'),
	('u1', 'level', 'A'),
	('u2', 'level', 'B'),
	('u3', 'level', 'AB'),
	('u4', 'level', 'C'),
	('u1', 'skill', 'java'),
	('u3', 'skill', 'java,sql');
