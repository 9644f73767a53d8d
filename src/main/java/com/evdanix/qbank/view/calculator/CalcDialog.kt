package com.evdanix.qbank.view.calculator

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The answer screen's calculator: type an expression (+ - * / and brackets), "=" shows its value.
 * settings.isEnabled switches the input on.
 */
class CalcDialog : DialogFragment() {

    class Settings {
        var isEnabled = true
    }

    val settings = Settings()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext())
        input.isEnabled = settings.isEnabled
        val result = TextView(requireContext())
        val layout = LinearLayout(requireContext())
        layout.orientation = LinearLayout.VERTICAL
        layout.addView(input)
        layout.addView(result)
        val dialog = AlertDialog.Builder(requireContext()).setView(layout)
            .setPositiveButton("=", null).setNegativeButton("关闭", null).create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                result.text = try {
                    format(Parser(input.text.toString()).parse())
                } catch (e: Exception) {
                    "错误"
                }
            }
        }
        return dialog
    }

    private fun format(value: Double) = if (value == Math.floor(value) && !value.isInfinite() && value >= Long.MIN_VALUE.toDouble() && value < Long.MAX_VALUE.toDouble()) value.toLong().toString() else value.toString()

    private class Parser(private val text: String) {
        private var pos = 0

        fun parse(): Double {
            val value = expression()
            if (pos < text.length) throw IllegalArgumentException(text)
            return value
        }

        private fun expression(): Double {
            var value = term()
            while (true) {
                value = when {
                    eat('+') -> value + term()
                    eat('-') -> value - term()
                    else -> return value
                }
            }
        }

        private fun term(): Double {
            var value = factor()
            while (true) {
                value = when {
                    eat('*') || eat('×') -> value * factor()
                    eat('/') || eat('÷') -> value / factor()
                    else -> return value
                }
            }
        }

        private fun factor(): Double {
            if (eat('-')) return -factor()
            if (eat('(')) {
                val value = expression()
                if (!eat(')')) throw IllegalArgumentException(text)
                return value
            }
            val start = pos
            while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
            return text.substring(start, pos).toDouble()
        }

        private fun eat(c: Char): Boolean {
            while (pos < text.length && text[pos] == ' ') pos++
            if (pos < text.length && text[pos] == c) {
                pos++
                return true
            }
            return false
        }
    }
}
