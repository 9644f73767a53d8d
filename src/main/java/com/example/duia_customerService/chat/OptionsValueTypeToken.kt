/*
 * Captures the OptionsValue type so Gson can deserialize into it.
 */
package com.example.duia_customerService.chat

import com.google.gson.reflect.TypeToken

class OptionsValueTypeToken : TypeToken<OptionsValue>()
