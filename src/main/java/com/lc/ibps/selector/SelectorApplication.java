/*
 * Starts the selector service as a Spring Boot application that scans every component under
 * com.lc.ibps, not only the selector package.
 */
package com.lc.ibps.selector;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 选择器服务的启动类：创建各个选择器的 provider、它们的 repository 和内存数据库。
 */
@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class SelectorApplication {

	public static void main(String[] args) {
		SpringApplication.run(SelectorApplication.class, args);
	}
}
