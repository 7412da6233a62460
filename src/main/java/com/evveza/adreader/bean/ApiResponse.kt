/*
 * Holds one API reply: an integer status code, an optional message and an optional payload of type
 * T.
 */
package com.evveza.adreader.bean

// 定义 API 返回的数据结构
class ApiResponse<T> {
    /**
     * SearchManager returns a response only when this code is 0.
     */
    var code: Int = 0
    var message: String? = null
    var data: T? = null
    
    constructor()
    
    constructor(code: Int, data: T, message: String) {
        this.code = code
        this.data = data
        this.message = message
    }
}
