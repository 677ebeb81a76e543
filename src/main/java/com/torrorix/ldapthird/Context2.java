package com.torrorix.ldapthird;

import java.util.Map;

public interface Context2
{
	public Map getParameters();
}
