-- Parties of every type: org, position, role, group, employee. Top-level nodes have PARENT_ID_ '0';
-- PATH_ lists the ids from the top, each followed by a dot and the whole led by one: .o1.o2.
CREATE TABLE PARTY_ENTITY (
	ID_ VARCHAR(64) PRIMARY KEY,
	PARTY_TYPE_ VARCHAR(32) NOT NULL,
	NAME_ VARCHAR(128) NOT NULL,
	PARENT_ID_ VARCHAR(64) NOT NULL,
	PATH_ VARCHAR(1024) NOT NULL
);

-- One row per employee entity; GROUP_ID_ is the employee's main org.
CREATE TABLE PARTY_EMPLOYEE (
	ID_ VARCHAR(64) PRIMARY KEY,
	ACCOUNT_ VARCHAR(64) NOT NULL,
	GROUP_ID_ VARCHAR(64)
);

-- An employee in a position, a role or a group.
CREATE TABLE PARTY_USER_REL (
	USER_ID_ VARCHAR(64) NOT NULL,
	PARTY_ID_ VARCHAR(64) NOT NULL,
	PRIMARY KEY (USER_ID_, PARTY_ID_)
);

-- Attribute values of any entity.
CREATE TABLE PARTY_ATTR_VALUE (
	ENTITY_ID_ VARCHAR(64) NOT NULL,
	KEY_ VARCHAR(64) NOT NULL,
	VALUE_ VARCHAR(512),
	PRIMARY KEY (ENTITY_ID_, KEY_)
);
