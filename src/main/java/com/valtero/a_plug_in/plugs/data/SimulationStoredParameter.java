/*
 * Holds one stored string value together with the scope it is kept for. Jackson reads and writes
 * it under the keys ScopeType and Value, and the scope travels in JSON as its plain integer code
 * rather than its name.
 */
package com.valtero.a_plug_in.plugs.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;

public class SimulationStoredParameter
{
    public enum EnumStoredScopeType
    {
        /// 无
        NONE(0),
        /// 会话级别
        SESSION_LEVEL(1),
        /// 应用级别(最长可保存到程序退出)
        APPLICATION_LEVEL(2);

        private final int value;

        private EnumStoredScopeType(int value)
        {
            this.value = value;
        }

        @JsonValue
        public int value()
        {
            return this.value;
        }

        /**
         * Checks every constant for a matching code; any unmatched integer, such as 7, comes back
         * as NONE instead of failing deserialization.
         */
        @JsonCreator
        public static EnumStoredScopeType fromValue(int value)
        {
            for (EnumStoredScopeType e : EnumStoredScopeType.values())
            {
                if (e.value == value)
                {
                    return e;
                }
            }
            return EnumStoredScopeType.NONE;
        }
    }

    public SimulationStoredParameter()
    {
    }

    public SimulationStoredParameter(String val, EnumStoredScopeType scope)
    {
        scopeType = scope;
        value = val;
    }

    /**
     * A no-argument instance starts at APPLICATION_LEVEL, so JSON without ScopeType keeps that
     * scope. The two-argument constructor runs after this initializer and replaces it, even with
     * null.
     */
    @JsonProperty("ScopeType")
    public EnumStoredScopeType scopeType = EnumStoredScopeType.APPLICATION_LEVEL;

    @JsonProperty("Value")
    public String value;
}
