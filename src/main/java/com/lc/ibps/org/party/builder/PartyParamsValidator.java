/*
 * Rejects empty arguments as BeanUtils defines them, so null, blank text, and empty collections,
 * maps or arrays all throw with the ERROR_PARAMS code.
 */
package com.lc.ibps.org.party.builder;

import com.lc.ibps.api.base.constants.StateEnum;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.BeanUtils;

public class PartyParamsValidator {

	/**
	 * object 为空时抛出 BaseException，message 为其信息。
	 */
	public static void paramValidateObject(Object object, String message) {
		if (BeanUtils.isEmpty(object)) {
			throw new BaseException(StateEnum.ERROR_PARAMS.getCode(), message);
		}
	}
}
