// Stand-in for the dm6801 framework, which no registry here serves: runs block on the main dispatcher.
package com.dm6801.framework.utilities

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> main(block: suspend CoroutineScope.() -> T): T = withContext(Dispatchers.Main, block)
