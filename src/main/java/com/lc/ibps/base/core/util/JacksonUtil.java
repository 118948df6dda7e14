/*
 * Wraps one shared ObjectMapper for checking, reading and writing JSON. The two conversion methods
 * rethrow Jackson errors as IllegalArgumentException.
 */
package com.lc.ibps.base.core.util;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {
	private static final ObjectMapper MAPPER = new ObjectMapper();

	public static boolean isNotJsonArray(String json) {
		try {
			// A parse failure counts as not an array: "[1,2]" gives false, while "{}" and "abc"
			// give true.
			return !MAPPER.readTree(json).isArray();
		} catch (Exception e) {
			return true;
		}
	}

	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static String toJsonString(Object object) {
		try {
			return MAPPER.writeValueAsString(object);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
